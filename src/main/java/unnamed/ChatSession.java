package unnamed;

/**
 * Keeps the formatted line history of one conversation. The constructor adds a header line, and
 * each incoming message has its smileys turned into "|0NN" codes, gets spaces before markup codes,
 * and is wrapped to the window width. Every stored line starts with a colour character that
 * ChatWindow uses to choose the row background. Once the character total passes 1600, the oldest
 * lines are dropped. MainCanvas.menuScreen.messageView then rescrolls.
 */
public final class ChatSession {
    /**
     * Longer patterns are listed before the shorter ones they contain, such as ":-P" before ":P",
     * so the longer match is replaced first.
     */
    public static final String[] smileys = {"O:)", ":-P", ">:D", ":))", ":\">", "B-)", ":-X", ":-*", ":-|", ":-D", ";-D", "I-)", "#-O", ":-/", "(-|", ":-&", ":-(", ":-B", ":-O", ">:P", ":-S", ":-T", ":((", "=((", "~X(", ":-W", "X-(", ">:)", "o:)", ":-p", ">:d", "b-)", ":-x", ":-d", ";-d", "i-)", "#-o", ":-b", ":-o", ">:p", ":-s", ":-t", "~x(", ":-w", "x-(", ":P", ":X", ":*", ":|", ":D", ";D", ":(", ":O", "X(", ":p", ":x", ":d", ";d", ":o", "x("};
    /**
     * This array runs parallel to smileys. Lowercase and short variants reuse the code of the form
     * they match, so index 28 "o:)" shares code 0 with index 0 "O:)".
     */
    private static int[] smileyCodes;
    private static String[] markupCodes;
    public String partner = "";
    public ObjectList messages;
    private int charCount = 0;
    public int lines = 0;
    private int wrapWidth;

    static {
        int[] iArr = new int[60];
        iArr[0] = 0;
        iArr[1] = 1;
        iArr[2] = 2;
        iArr[3] = 3;
        iArr[4] = 4;
        iArr[5] = 5;
        iArr[6] = 6;
        iArr[7] = 7;
        iArr[8] = 8;
        iArr[9] = 9;
        iArr[10] = 10;
        iArr[11] = 11;
        iArr[12] = 12;
        iArr[13] = 13;
        iArr[14] = 14;
        iArr[15] = 15;
        iArr[16] = 16;
        iArr[17] = 17;
        iArr[18] = 18;
        iArr[19] = 19;
        iArr[20] = 20;
        iArr[21] = 21;
        iArr[22] = 22;
        iArr[23] = 23;
        iArr[24] = 24;
        iArr[25] = 25;
        iArr[26] = 26;
        iArr[27] = 27;
        iArr[28] = 0;
        iArr[29] = 1;
        iArr[30] = 2;
        iArr[31] = 5;
        iArr[32] = 6;
        iArr[33] = 9;
        iArr[34] = 10;
        iArr[35] = 11;
        iArr[36] = 12;
        iArr[37] = 17;
        iArr[38] = 18;
        iArr[39] = 19;
        iArr[40] = 20;
        iArr[41] = 21;
        iArr[42] = 24;
        iArr[43] = 25;
        iArr[44] = 26;
        iArr[45] = 1;
        iArr[46] = 6;
        iArr[47] = 7;
        iArr[48] = 8;
        iArr[49] = 9;
        iArr[50] = 10;
        iArr[51] = 16;
        iArr[52] = 18;
        iArr[53] = 26;
        iArr[54] = 1;
        iArr[55] = 6;
        iArr[56] = 9;
        iArr[57] = 10;
        iArr[58] = 18;
        iArr[59] = 26;
        smileyCodes = iArr;
        // Built but never used
        String[] textSnippets = {"alo!", "ding!", "haha!", "phù!", "grr!", "eh!", "zzz!"};
        markupCodes = new String[]{"|n", "|u", "|h", "|c"};
    }

    public ChatSession(String name, int width, boolean offline) {
        this.messages = new ObjectList();
        if (!offline) {
            // The leading 'd' is the colour character, so ChatWindow draws this header line on its
            // 'd' background.
            this.messages.add(new StringBuffer("dChat với ").append(name).toString());
        } else {
            this.messages.add(new StringBuffer("dTin offline của ").append(name).toString());
        }
        this.lines = 1;
        this.charCount = "Chat với".length();
        this.partner = name;
        this.wrapWidth = width;
    }

    public final void addMessage(char col, String str) {
        String message = str;
        // Replace each smiley by its "|0NN" code, keeping it separated by spaces
        for (int i = 0; i < smileys.length; i++) {
            int index = 0;
            while (index != -1) {
                // The search restarts from the beginning after each replacement. It still ends
                // because the inserted code contains only '|', digits and spaces.
                index = message.indexOf(smileys[i]);
                if (index != -1) {
                    String code = "|0";
                    // Codes are always padded to two digits, so code 9 becomes "|009" and code 12
                    // becomes "|012".
                    if (smileyCodes[i] < 10) {
                        code = "|00";
                    }
                    String codeStr = new StringBuffer().append(code).append(smileyCodes[i]).toString();
                    if (index > 0 && message.charAt(index - 1) != ' ') {
                        codeStr = new StringBuffer(" ").append(codeStr).toString();
                    }
                    if (index + smileys[i].length() < message.length() && message.charAt(index + smileys[i].length()) != ' ') {
                        codeStr = new StringBuffer().append(codeStr).append(" ").toString();
                    }
                    // For example, "ok:D" has ":D" at index 2 after a 'k', and it becomes "ok
                    // |009".
                    message = new StringBuffer().append(message.substring(0, index)).append(codeStr).append(message.substring(index + smileys[i].length(), message.length())).toString();
                }
            }
        }
        for (int i2 = 0; i2 < markupCodes.length; i2++) {
            for (int j = 0; j < message.length() - 1; j++) {
                // Only the second character of each markup code is compared, and a space is
                // inserted only when the '|' is not at the start and does not already follow a
                // space.
                if (message.charAt(j) == '|' && message.charAt(j + 1) == markupCodes[i2].charAt(1) && j > 0 && message.charAt(j - 1) != ' ') {
                    message = new StringBuffer().append(message.substring(0, j)).append(" ").append(message.substring(j, message.length())).toString();
                }
            }
        }
        // Seven pixels are held back from the window width before wrapping.
        String[] wrapped = TextUtil.wrapLines(message, this.wrapWidth - 7);
        this.lines += wrapped.length;
        for (int i3 = 0; i3 < wrapped.length; i3++) {
            // The extra 3 covers the colour character and the "|c" prefix added to every wrapped
            // line.
            this.charCount += wrapped[i3].length() + 3;
            this.messages.add(new StringBuffer().append(col).append("|c").append(wrapped[i3]).toString());
        }
        // At least one line is always kept, however long it is.
        while (this.charCount > 1600 && this.lines > 1) {
            this.charCount -= ((String) this.messages.get(0)).length();
            this.messages.removeAt(0);
            this.lines--;
        }
        MainCanvas.menuScreen.messageView.updateScroll();
    }

    public final void addNamedMessage(char col, String sender, String content) {
        // The user's own messages, matched against MainCanvas.ownNick, are added unchanged,
        // while everyone else's get a leading space.
        if (sender.equals(MainCanvas.ownNick)) {
            addMessage(col, new StringBuffer().append(content).toString());
            return;
        }
        addMessage(col, new StringBuffer(" ").append(content).toString());
    }
}
