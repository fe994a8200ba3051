package apm;

/**
 * A command received from the monitoring service, known by its command id.
 */
public class ApmRequest {

    public String commandId;
}
