/*
 * Part of the backend stand-in (see BackendServer): the routes of one area of the app's API.
 */
package backend;

final class ScoreRoutes {

    void register(BackendServer server) {
    }
}
