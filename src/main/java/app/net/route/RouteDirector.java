package app.net.route;

/**
 * Decides the next step for bringing the current route to the planned one.
 *
 */
public interface RouteDirector {

    /**
     * Compares the planned route with the current one.
     *
     * @param planned   the planned route, must not be <code>null</code>
     * @param current   the current open route, or
     *                  <code>null</code> if not connected
     *
     * @return  an action code indicating what needs to be done to correct
     *          the route.
     */
    int compare(RouteInfo planned, RouteInfo current);

}
