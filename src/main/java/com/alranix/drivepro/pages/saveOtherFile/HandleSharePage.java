/*
 * Another activity class running BaseHandleSharePage's share flow unchanged.
 */
package com.alranix.drivepro.pages.saveOtherFile;

public class HandleSharePage extends BaseHandleSharePage {
}
