// Stand-in for the customer-service web library (a vendor module no registry serves): its data beans,
// which the app fills and sends to the chat page as JSON.
package com.example.weblibrary.Bean;

public class VisitorConfig {
    private String arg;
    private String visitorId;
    private String name;
    private String phone;
    private String notes;

    public void setArg(String arg) { this.arg = arg; }

    public void setVisitorId(String visitorId) { this.visitorId = visitorId; }

    public void setName(String name) { this.name = name; }

    public void setPhone(String phone) { this.phone = phone; }

    public void setNotes(String notes) { this.notes = notes; }
}
