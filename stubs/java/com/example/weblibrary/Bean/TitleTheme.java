// Stand-in for the customer-service web library (a vendor module no registry serves): its data beans,
// which the app fills and sends to the chat page as JSON.
package com.example.weblibrary.Bean;

public enum TitleTheme {
    white, black
}
