/*
 * Serializable holder for one invitation URL string.
 */
package com.alranix.drivepro.model;

import java.io.Serializable;

public class TeamInviteCredential implements Serializable {

    public String url;

}
