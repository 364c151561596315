/*
 * Declares the one abstract perform method that each action subclass fills in with its work.
 */
package com.zendator.newola.main;

public abstract class Action {
    public abstract void perform();
}
