/*
 * Carries an integer event code and an optional payload, which stays null when omitted.
 */
package app.event;

public class EventMessage {

	public int code;
	public Object payload;

	public EventMessage(int code) {
		this.code = code;
	}

	public EventMessage(int code, Object payload) {
		this.code = code;
		this.payload = payload;
	}
}
