/*
 * Wraps a list of BiscuitDetail entries read under the list key.
 */
package com.alranix.drivepro.model;

import java.util.List;

public class BiscuitList {

    public List<BiscuitDetail> list;
}
