package app.callbacks;

public interface LinkClickListener {
    /**
     * Passes the text of the link tapped in a chat message.
     */
    void onLinkClick(String linkText);
}
