package unnamed

suspend fun readBody(request: Request2): Request2 {
    val resourceSearcher = request.client().makeResource();
    val readable = resourceSearcher.loadResource();
    val data = readable.readAll();
    
    return Response2(request.url(), request.headers(), request.client(), data);
}
