// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: it loads nothing and reports no fill.
package com.anythink.core.api;

public class ATAdInfo {
    public String getShowId() {
        return "";
    }
}
