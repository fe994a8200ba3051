/*
 * Subclasses the push SDK's PushService without adding any behaviour.
 */
package com.alranix.drivepro.service;

import com.igexin.sdk.PushService;

public class MyGTPushService extends PushService {

}
