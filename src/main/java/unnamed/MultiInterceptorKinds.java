/*
 * Runs one of three request steps, chosen by kind, on an interceptor chain. Kind 0 answers from a
 * cached or a network response and merges headers on a 304. Kind 1 finds a connection, opens an
 * exchange and passes the request on. Kind 2 writes the request through that exchange's codec and
 * reads the response. The steps share state only through the chain: kind 1 stores its exchange on
 * the call and proceeds on a chain copy that carries it, and kind 2 reads it back, so kind 2 needs
 * kind 1 earlier in the chain.
 */
package unnamed;

/*
 * Kinds 0 to 2 of MultiInterceptor (the cache, connect and call-server steps), kept as the first commit wrote
 * them. Nothing constructs these kinds (the client adds kinds 3 and 4 only), and they read OkHttp's internal
 * chain, exchange and cache state through fields that the served OkHttp keeps private, so this file stays out
 * of the build (left-out.txt).
 */
final class MultiInterceptorKinds {
    public final int kind = 0;

    @Override
    public final Response intercept(RealInterceptorChain realInterceptorChain) {
        try {
            switch (this.kind) {
                case 0: {
                    System.currentTimeMillis();
                    Request request = realInterceptorChain.request;
                    // Starts from a strategy built on the request alone. An only-if-cached request
                    // gets a strategy built with null instead, and the check below turns it into a
                    // 504 when it yields neither a network request nor a cached response.
                    CacheStrategy cacheStrategy = new CacheStrategy(request, 9, null);
                    if (request.cacheControl().onlyIfCached) {
                        cacheStrategy = new CacheStrategy(null, 9, null);
                    }
                    Request networkRequest = (Request) cacheStrategy.networkRequest;
                    Response cacheResponse = (Response) cacheStrategy.cacheResponse;
                    if (networkRequest == null && cacheResponse == null) {
                        // An empty name/value list gives headers with no entries. The stand-alone
                        // answer is HTTP/1.1 code 504 with an empty body, -1 as its sent time and
                        // the current time as its received time.
                        ArrayList arrayList = new ArrayList<>(20);
                        Protocol protocol = Protocol.HTTP_1_1;
                        EmptyResponseBody emptyBody = Util.EMPTY_RESPONSE;
                        long receivedResponseAtMillis = System.currentTimeMillis();
                        Headers emptyHeaders = new Headers((String[]) arrayList.toArray(new String[0]));
                        return new Response(request, protocol, "Unsatisfiable Request (only-if-cached)", 504, null,
                                emptyHeaders, emptyBody, null, null, null, -1L, receivedResponseAtMillis, null);
                    }
                    // Only a cached response is left, so it is returned with a bodiless copy of
                    // itself attached as its cache response. Each getClass() call in this method
                    // throws NullPointerException on null and serves as a non-null check.
                    if (networkRequest == null) {
                        cacheResponse.getClass();
                        ResponseBuilder cacheBuilder = cacheResponse.newBuilder();
                        Response stripBody = UrlEncoder.stripBody(cacheResponse);
                        ResponseBuilder.checkSupported(stripBody, "cacheResponse");
                        cacheBuilder.cacheResponse = stripBody;
                        return cacheBuilder.build();
                    }
                    // The rest of the chain produces the network response. From here on a cached
                    // response may also exist.
                    Response networkResponse = realInterceptorChain.proceed(networkRequest);
                    if (cacheResponse != null) {
                        // A 304 means the cached copy still holds. Its headers are merged with the
                        // new ones, and the sent and received times come from the network
                        // response.
                        if (networkResponse.code == 304) {
                            ResponseBuilder mergedBuilder = cacheResponse.newBuilder();
                            Headers headers = cacheResponse.headers;
                            Headers headers2 = networkResponse.headers;
                            ArrayList arrayList = new ArrayList(20);
                            int size = headers.size();
                            for (int i = 0; i < size; i++) {
                                String name = headers.name(i);
                                String value = headers.value(i);
                                // A cached Warning whose value starts with "1" is dropped. Other
                                // cached headers stay when they are Content-Length,
                                // Content-Encoding or Content-Type, when UrlEncoder.isEndToEnd
                                // rejects them, or when the network headers lack them. For any
                                // other header that both sides carry, the network value wins.
                                if ((!"Warning".equalsIgnoreCase(name) || !StringUtils2.startsWith(value, "1", false))
                                        && ("Content-Length".equalsIgnoreCase(name)
                                        || "Content-Encoding".equalsIgnoreCase(name)
                                        || "Content-Type".equalsIgnoreCase(name)
                                        || !UrlEncoder.isEndToEnd(name) || headers2.get(name) == null)) {
                                    name.getClass();
                                    value.getClass();
                                    arrayList.add(name);
                                    // Each value is trimmed. Names and values alternate in one
                                    // flat list.
                                    arrayList.add(StringUtils.trim(value).toString());
                                }
                            }
                            int size2 = headers2.size();
                            for (int i2 = 0; i2 < size2; i2++) {
                                String name2 = headers2.name(i2);
                                // Only end-to-end network headers outside the three content
                                // headers are added. Example: cached Content-Type a and network
                                // Content-Type b merge to a alone, because the first loop keeps a
                                // and this loop skips b.
                                if (!"Content-Length".equalsIgnoreCase(name2) && !"Content-Encoding".equalsIgnoreCase(name2) && !"Content-Type".equalsIgnoreCase(name2) && UrlEncoder.isEndToEnd(name2)) {
                                    String value2 = headers2.value(i2);
                                    name2.getClass();
                                    value2.getClass();
                                    arrayList.add(name2);
                                    arrayList.add(StringUtils.trim(value2).toString());
                                }
                            }
                            String[] namesAndValues = (String[]) arrayList.toArray(new String[0]);
                            // The pairs go unchanged into a fresh builder's flat list, with cached
                            // survivors first and network additions after them.
                            HeadersBuilder headersBuilder = new HeadersBuilder(0);
                            ArrayList arrayList2 = headersBuilder.namesAndValues;
                            List asList = Arrays.asList(namesAndValues);
                            arrayList2.addAll(asList);
                            mergedBuilder.headers = headersBuilder;
                            mergedBuilder.sentRequestAtMillis = networkResponse.sentRequestAtMillis;
                            mergedBuilder.receivedResponseAtMillis = networkResponse.receivedResponseAtMillis;
                            Response stripBody2 = UrlEncoder.stripBody(cacheResponse);
                            ResponseBuilder.checkSupported(stripBody2, "cacheResponse");
                            mergedBuilder.cacheResponse = stripBody2;
                            Response stripBody3 = UrlEncoder.stripBody(networkResponse);
                            ResponseBuilder.checkSupported(stripBody3, "networkResponse");
                            mergedBuilder.networkResponse = stripBody3;
                            mergedBuilder.build();
                            ResponseBody responseBody = networkResponse.body;
                            // The network body of the 304 is closed, because the merged response
                            // is built on the cached one.
                            responseBody.close();
                            throw null;
                        }
                        // Any status other than 304 replaces the cached copy, so its body is
                        // closed quietly to free it. A null body is skipped.
                        ResponseBody responseBody2 = cacheResponse.body;
                        if (responseBody2 != null) {
                            Util.closeQuietly(responseBody2);
                        }
                    }
                    // The network response keeps its own body and gets bodiless copies of itself
                    // and of the cached response attached.
                    ResponseBuilder networkBuilder = networkResponse.newBuilder();
                    Response stripBody4 = UrlEncoder.stripBody(cacheResponse);
                    ResponseBuilder.checkSupported(stripBody4, "cacheResponse");
                    networkBuilder.cacheResponse = stripBody4;
                    Response stripBody5 = UrlEncoder.stripBody(networkResponse);
                    ResponseBuilder.checkSupported(stripBody5, "networkResponse");
                    networkBuilder.networkResponse = stripBody5;
                    return networkBuilder.build();
                }
                case 1: {
                    Call call = realInterceptorChain.call;
                    // Under the call's lock, a released call, or one that already requires or has
                    // found an exchange, fails before any connection work.
                    synchronized (call) {
                        if (!call.open) {
                            throw new IllegalStateException("released");
                        }
                        if (call.exchangeRequired) {
                            throw new IllegalStateException("Check failed.");
                        }
                        if (call.exchangeFound) {
                            throw new IllegalStateException("Check failed.");
                        }
                    }
                    ExchangeFinder exchangeFinder = call.exchangeFinder;
                    exchangeFinder.getClass();
                    HttpClient client = call.client;
                    client.getClass();
                    PlayerBackend codec;
                    try {
                        // the call below may throw IOException without declaring it
                        if (false) {
                            throw (IOException) null;
                        }
                        // The connection search uses the chain's connect, read and write timeouts
                        // and the client's ping interval. The last flag is true for every method
                        // except GET. The found result then creates the codec for this client and
                        // chain.
                        codec = exchangeFinder.find(realInterceptorChain.connectTimeout, realInterceptorChain.readTimeout, realInterceptorChain.writeTimeout, client.pingInterval, !Intrinsics.areEqual(realInterceptorChain.request.method, "GET")).newCodec(client, realInterceptorChain);
                    } catch (RouteException e2) {
                        exchangeFinder.trackFailure(e2.lastException);
                        throw e2;
                    } catch (IOException e) {
                        exchangeFinder.trackFailure(e);
                        throw new RouteException(e);
                    }
                    Exchange exchange = new Exchange(call, exchangeFinder, codec);
                    // The exchange is stored on the call and both flags are set under the lock.
                    // From then on, the checks above reject a second connect step on this call.
                    call.exchange = exchange;
                    call.interceptorScopedExchange = exchange;
                    synchronized (call) {
                        call.exchangeRequired = true;
                        call.exchangeFound = true;
                    }
                    if (!call.canceled) {
                        // Proceeds on a copy of the chain that carries the new exchange, which is
                        // where kind 2 finds it.
                        return RealInterceptorChain.copy(realInterceptorChain, 0, exchange, null, 61).proceed(realInterceptorChain.request);
                    }
                    // A canceled call logs and returns null instead of a response.
                    Diagnostics.log("Canceled");
                    return null;
                }
                case 2: {
                    // The call, codec and connection all come from the exchange that the connect
                    // step put on the chain.
                    Exchange exchange2 = realInterceptorChain.exchange;
                    exchange2.getClass();
                    Call call2 = (Call) exchange2.call;
                    PlayerBackend playerBackend = (PlayerBackend) exchange2.codec;
                    RealConnection realConnection = (RealConnection) exchange2.connection;
                    Request request3 = realInterceptorChain.request;
                    RequestBody requestBody = request3.body;
                    // Taken before anything is sent; it becomes the response's sent time.
                    long currentTimeMillis2 = System.currentTimeMillis();
                    ResponseBuilder readResponseHeaders = null;
                    IOException sendException = null;
                    try {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // Each guarded codec call records its IOException on the exchange
                            // before rethrowing it.
                            playerBackend.prepare(request3);
                        } catch (IOException e3) {
                            exchange2.trackFailure(e3);
                            throw e3;
                        }
                        // A body is sent only when the method permits one and the request has one.
                        // Otherwise the request side is marked done at once.
                        if (TvSettingsManager.permitsRequestBody(request3.method) && requestBody != null) {
                            // With Expect: 100-continue, response headers are read early. A
                            // non-null builder means the server answered without asking for the
                            // body, so the body is not sent.
                            if ("100-continue".equalsIgnoreCase(request3.headers.get("Expect"))) {
                                try {
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    playerBackend.stop();
                                } catch (IOException e5) {
                                    exchange2.trackFailure(e5);
                                    throw e5;
                                }
                                readResponseHeaders = exchange2.readResponseHeaders(true);
                            }
                            if (readResponseHeaders == null) {
                                RequestBody requestBody2 = request3.body;
                                requestBody2.getClass();
                                long contentLength = requestBody2.contentLength();
                                // The body is written through a counting sink given the declared
                                // length, wrapped in a buffer, and closed once writeTo returns.
                                Sink sink = playerBackend.createPeriod(request3, contentLength);
                                CountingSink countingSink = new CountingSink(exchange2, sink, contentLength);
                                BufferedSink bufferedSink = new BufferedSink(countingSink);
                                requestBody.writeTo(bufferedSink);
                                bufferedSink.close();
                            } else {
                                // The request side is marked done without a body. On a connection
                                // with no HTTP/2 connection, the codec's playback-state object is
                                // also closed.
                                call2.exchangeMessageDone(exchange2, true, false, null);
                                if (realConnection.http2Connection == null) {
                                    playerBackend.getPlaybackState().close();
                                }
                            }
                        } else {
                            call2.exchangeMessageDone(exchange2, true, false, null);
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            playerBackend.release();
                        } catch (IOException e6) {
                            exchange2.trackFailure(e6);
                            throw e6;
                        }
                    } catch (IOException e) {
                        // A connection shutdown, or any failure on a non-duplex exchange,
                        // propagates. Only a duplex exchange keeps the send error and still tries
                        // to read a response.
                        if (e instanceof ConnectionShutdownException) {
                            throw e;
                        }
                        if (!exchange2.duplex) {
                            throw e;
                        }
                        sendException = e;
                    }
                    try {
                        // Headers are read here unless the 100-continue path already read them.
                        if (readResponseHeaders == null) {
                            readResponseHeaders = exchange2.readResponseHeaders(false);
                        }
                        readResponseHeaders.request = request3;
                        readResponseHeaders.handshake = realConnection.handshake;
                        readResponseHeaders.sentRequestAtMillis = currentTimeMillis2;
                        readResponseHeaders.receivedResponseAtMillis = System.currentTimeMillis();
                        Response build2 = readResponseHeaders.build();
                        int code = build2.code;
                        // One more header read follows an interim 100 or a 102-199 code, so a 103
                        // before a 200 yields the 200. A 101 counts as final, and only one interim
                        // response is skipped.
                        if (code == 100 || (102 <= code && code < 200)) {
                            ResponseBuilder readResponseHeaders2 = exchange2.readResponseHeaders(false);
                            readResponseHeaders2.request = request3;
                            readResponseHeaders2.handshake = realConnection.handshake;
                            readResponseHeaders2.sentRequestAtMillis = currentTimeMillis2;
                            readResponseHeaders2.receivedResponseAtMillis = System.currentTimeMillis();
                            build2 = readResponseHeaders2.build();
                            code = build2.code;
                        }
                        ResponseBuilder bodyBuilder = build2.newBuilder();
                        RealResponseBody realResponseBody;
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            String header = Response.header(build2, "Content-Type");
                            // The body wraps the codec's source in a counting source with the
                            // length the codec reports, and keeps the Content-Type value.
                            long responseContentLength = playerBackend.getDurationUs(build2);
                            Source source = playerBackend.createTrackGroups(build2);
                            CountingSource countingSource = new CountingSource(exchange2, source, responseContentLength);
                            realResponseBody = new RealResponseBody(header, responseContentLength, new BufferedSourceAdapter(countingSource));
                        } catch (IOException e7) {
                            exchange2.trackFailure(e7);
                            throw e7;
                        }
                        bodyBuilder.body = realResponseBody;
                        Response build3 = bodyBuilder.build();
                        Request request4 = build3.request;
                        // Connection: close on either the request or the response closes the
                        // codec's playback-state object.
                        if ("close".equalsIgnoreCase(request4.headers.get("Connection")) || "close".equalsIgnoreCase(Response.header(build3, "Connection"))) {
                            playerBackend.getPlaybackState().close();
                        }
                        if (code == 204 || code == 205) {
                            ResponseBody responseBody3 = build3.body;
                            // 204 and 205 must carry no body. A reported length above zero throws,
                            // so a 204 with length 10 fails, while a length of -1 or a missing
                            // body passes.
                            if ((responseBody3 != null ? responseBody3.contentLength() : -1L) > 0L) {
                                ResponseBody responseBody4 = build3.body;
                                throw new ProtocolException(new StringBuilder("HTTP ").append(code)
                                        .append(" had non-zero Content-Length: ")
                                        .append(responseBody4 != null ? Long.valueOf(responseBody4.contentLength()) : null).toString());
                            }
                        }
                        return build3;
                    } catch (IOException e8) {
                        // After a duplex send failure, the read error is attached as suppressed
                        // and the earlier send error is thrown, so callers see the first failure.
                        if (sendException != null) {
                            Intrinsics.addSuppressed(sendException, e8);
                            throw sendException;
                        }
                        throw e8;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every throwable is wrapped, even a RuntimeException, so IOException and
            // RouteException never reach callers directly.
            throw new RuntimeException(thrown);
        }
    }
}
