// Stand-in for FBReaderJ's text paragraph (org.geometerplus.zlibrary.text.model), which no registry
// serves: a paragraph of a plain-text book, holding one text entry.
package org.geometerplus.zlibrary.text.model;

public class ZLTextParagraph {
    /** Entry type of text, as EntryIterator.getType() reports it. */
    public static final byte TEXT = 1;

    private final String text;

    public ZLTextParagraph(String text) {
        this.text = text;
    }

    public EntryIterator iterator() {
        return new EntryIterator();
    }

    /** Walks the paragraph's entries; next() must be called before reading the first. */
    public class EntryIterator {
        private boolean started;
        private boolean done;

        public boolean next() {
            if (started) {
                done = true;
                return false;
            }
            started = true;
            return true;
        }

        public byte getType() {
            return TEXT;
        }

        public char[] getTextData() {
            return text.toCharArray();
        }

        public int getTextOffset() {
            return 0;
        }

        public int getTextLength() {
            return text.length();
        }
    }
}
