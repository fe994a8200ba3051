/*
 * Callback that receives the business card the user selected.
 */
package app.callbacks;

import com.alranix.drivepro.model.chat.BusinessCard;

public interface CardSelectListener {
    void onCardSelected(BusinessCard card);
}
