/*
 * Backend stand-in, controller Job: the job openings.
 */
package backend;

class JobApi {

	static void register(BackendServer server) {
		server.route("Job", "lists", request -> BackendServer.page(server.store.table("jobs"), request.getInt("page")));
	}
}
