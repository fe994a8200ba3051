package app.menu;

/**
 * Menu clicks of a transfer row, handled by the list's page (TransferUploadBinder holds it).
 */
public interface OnMenuClickListener {
}
