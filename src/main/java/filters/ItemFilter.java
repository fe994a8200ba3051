/*
 * Single test that decides whether a given ApmRequest is accepted.
 */
package filters;

import apm.ApmRequest;

public interface ItemFilter {
    boolean matches(ApmRequest filterItem);
}
