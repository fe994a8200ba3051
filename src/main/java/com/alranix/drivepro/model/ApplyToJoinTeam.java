/*
 * Holds a single int status for a team join application.
 */
package com.alranix.drivepro.model;

public class ApplyToJoinTeam {
    public int status;
}
