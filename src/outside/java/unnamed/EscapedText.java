/*
 * Holds a string and a flag. toString HTML-escapes the text when the flag is set, while getText
 * returns it unescaped.
 */
package unnamed;

public final class EscapedText extends KeyBase {

    public final boolean escape;
    public final String text;

    public EscapedText(String text, boolean escape) {
        // Calling getClass on a null text throws NullPointerException before any field is set.
        text.getClass();
        this.escape = escape;
        this.text = text.toString();
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EscapedText.class != obj.getClass()) {
            return false;
        }
        EscapedText escapedText = (EscapedText) obj;
        return this.escape == escapedText.escape && Preconditions.areEqual(this.text, escapedText.text);
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, which compares both fields: the text's hash plus 31 times the flag's
        // hash.
        return this.text.hashCode() + (Boolean.hashCode(this.escape) * 31);
    }

    @Override
    public final String toString() {
        boolean escape = this.escape;
        String str = this.text;
        if (escape) {
            StringBuilder sb = new StringBuilder();
            HtmlEscaper.escape(str, sb);
            return sb.toString();
        }
        return str;
    }
}
