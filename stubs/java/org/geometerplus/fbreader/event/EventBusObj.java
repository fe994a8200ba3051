// Stand-in for FBReader's EventBus message (org.geometerplus.fbreader.event.EventBusObj), which no
// registry serves: a message type and its payload, posted by the reader's popups to the page.
package org.geometerplus.fbreader.event;

public class EventBusObj {
    public String type;
    public Object data;

    public EventBusObj(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
