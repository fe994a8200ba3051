/*
 * Declares a single callback that receives a loaded MemberFileAccess value.
 */
package app.doc;

import com.alranix.drivepro.model.MemberFileAccess;

public interface MemberAccessCallback {

    void onAccessLoaded(MemberFileAccess data);
}
