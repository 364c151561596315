package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Measures and draws text in one current style, set by setPlainFont, setSmallFont or setBoldFont.
 * Text is drawn in black, and g keeps its previous colour afterwards. Chat lines are drawn by
 * drawMarkup, where "|0NN" stands for smiley NN and the codes "|n", "|u", "|h" and "|c" are
 * dropped.
 */
public final class TextUtil {
    /** Indexed by the align argument: 0 left, 1 right, 2 centred, each anchored at the top. */
    private static final int[] anchors = {Graphics.TOP | Graphics.LEFT, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.HCENTER};
    private static Font plainFont;
    private static Font smallFont;
    private static Font boldFont;
    private static Font current;

    static {
        init();
    }

    public static void init() {
        plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        current = plainFont;
    }

    public static void setPlainFont() {
        current = plainFont;
    }

    public static void setSmallFont() {
        current = smallFont;
    }

    public static void setBoldFont() {
        current = boldFont;
    }

    public static int fontHeight() {
        return current.getHeight();
    }

    public static int stringWidth(String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        return current.stringWidth(s);
    }

    public static void drawText(Graphics g, String s, int x, int y, int align) {
        if (s == null) {
            return;
        }
        int color = g.getColor();
        g.setFont(current);
        g.setColor(0);
        g.drawString(s, x, y, anchors[align]);
        g.setColor(color);
    }

    public static void drawMarkup(Graphics g, String line, int x, int y, int align) {
        int color = g.getColor();
        g.setFont(current);
        g.setColor(0);
        int start = 0;
        int i = 0;
        while (i <= line.length()) {
            int code = i < line.length() ? codeLength(line, i) : -1;
            if (code == 0) {
                i++;
                continue;
            }
            // The text run before a code, or before the end of the line, is drawn first
            if (i > start) {
                g.drawSubstring(line, start, i - start, x, y, anchors[align]);
                x += current.substringWidth(line, start, i - start);
            }
            if (code == -1) {
                break;
            }
            if (code == 4) {
                x += MainCanvas.drawSmile(g, Integer.parseInt(line.substring(i + 2, i + 4)), x, y);
            }
            i += code;
            start = i;
        }
        g.setColor(color);
    }

    /**
     * Breaks text at spaces into lines no wider than maxWidth in the bold font, so they fit every
     * style. A word wider than maxWidth on its own is cut at the last character that fits.
     */
    public static String[] wrapLines(String text, int maxWidth) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        boolean empty = true;
        int lineWidth = 0;
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end == -1) {
                end = text.length();
            }
            String word = text.substring(start, end);
            int width = markupWidth(word);
            int space = empty ? 0 : boldFont.charWidth(' ');
            if (!empty && lineWidth + space + width > maxWidth) {
                lines.addElement(line.toString());
                line.setLength(0);
                empty = true;
                lineWidth = 0;
                space = 0;
            }
            while (width > maxWidth && word.length() > 1) {
                int cut = word.length() - 1;
                while (cut > 1 && markupWidth(word.substring(0, cut)) > maxWidth) {
                    cut--;
                }
                lines.addElement(word.substring(0, cut));
                word = word.substring(cut);
                width = markupWidth(word);
            }
            if (!empty) {
                line.append(' ');
            }
            line.append(word);
            empty = false;
            lineWidth += space + width;
            start = end + 1;
        }
        lines.addElement(line.toString());
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static String trim(String s) {
        if (s == null) {
            return null;
        }
        return s.trim();
    }

    public static String translate(String s) {
        return s;
    }

    public static String pad(String s) {
        return s;
    }

    /** Returns 4 for a "|0NN" smiley code at i, 2 for "|n", "|u", "|h" or "|c", otherwise 0. */
    private static int codeLength(String s, int i) {
        if (s.charAt(i) != '|' || i + 1 >= s.length()) {
            return 0;
        }
        char c = s.charAt(i + 1);
        if (c == '0' && i + 3 < s.length() && Character.isDigit(s.charAt(i + 2)) && Character.isDigit(s.charAt(i + 3))) {
            return 4;
        }
        if (c == 'n' || c == 'u' || c == 'h' || c == 'c') {
            return 2;
        }
        return 0;
    }

    /** Width in the bold font, with smileys at their drawn width and the other codes at none. */
    private static int markupWidth(String s) {
        int width = 0;
        int i = 0;
        while (i < s.length()) {
            int code = codeLength(s, i);
            if (code == 4) {
                int index = Integer.parseInt(s.substring(i + 2, i + 4));
                width += index < 28 ? 20 : (index < 35 ? 40 : 0);
            } else if (code == 0) {
                width += boldFont.charWidth(s.charAt(i));
                code = 1;
            }
            i += code;
        }
        return width;
    }
}
