/*
 * Loads the client's resource, reads all its data, and returns that data with the request's url,
 * headers and client.
 */
package unnamed

suspend fun readBody(request: ResourceRequest): ResourceRequest {
    val resourceSearcher = request.client().makeResource();
    val readable = resourceSearcher.loadResource();
    val data = readable.readAll();
    
    return ResourceResponse(request.url(), request.headers(), request.client(), data);
}
