/*
 * Replacement of the outside library yajerpc (no registry serves it): the client of the
 * JSON-over-HTTP RPC. A call is a POST of {"operation":"<interface>.<method>","params":[...]};
 * the reply is {"result":...} or {"error":"..."}, the result decoded with the generic return
 * type of the interface method the operation names.
 */
package org.yajerpc.lib.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.AuthCache;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicAuthCache;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

public class YaJeClient {

	/** Wait bound of a call made without an explicit timeout. */
	private static final int DEFAULT_TIMEOUT = 30;

	private String url;
	private CloseableHttpClient client;
	/** Keeps the scheme of the first answered challenge, so later calls authenticate at once. */
	private AuthCache authCache = new BasicAuthCache();
	private Gson gson = new Gson();

	public YaJeClient(String url, String username, String password) throws Exception {
		this(url, true, username, password, null);
	}

	public YaJeClient(String url, boolean threadsafe, String username, String password) throws Exception {
		this(url, threadsafe, username, password, null);
	}

	/**
	 * With a user name, basic authentication is answered for the given realm (any realm when null).
	 */
	public YaJeClient(String url, boolean threadsafe, String username, String password, String realm) throws Exception {
		this.url = url;
		URL u = new URL(url);
		HttpClientBuilder b = HttpClientBuilder.create();
		b.setConnectionManager(threadsafe ? new PoolingHttpClientConnectionManager()
				: new BasicHttpClientConnectionManager());
		if (username != null) {
			CredentialsProvider cp = new BasicCredentialsProvider();
			cp.setCredentials(new AuthScope(u.getHost(), u.getPort(), realm),
					new UsernamePasswordCredentials(username, password));
			b.setDefaultCredentialsProvider(cp);
		}
		client = b.build();
	}

	public <T> T invokeOperation(String operation, List<Object> params) throws Exception {
		return invokeOperation(operation, DEFAULT_TIMEOUT, params);
	}

	/**
	 * Calls the operation, waiting at most timeoutSeconds to connect and between reply bytes.
	 */
	@SuppressWarnings("unchecked")
	public <T> T invokeOperation(String operation, int timeoutSeconds, List<Object> params) throws Exception {
		Type rtype = operationMethod(operation).getGenericReturnType();
		JsonObject req = new JsonObject();
		req.addProperty("operation", operation);
		req.add("params", gson.toJsonTree(params != null ? params : new ArrayList<Object>()));
		HttpPost post = new HttpPost(url);
		post.setConfig(RequestConfig.custom().setConnectTimeout(timeoutSeconds * 1000)
				.setSocketTimeout(timeoutSeconds * 1000).build());
		post.setEntity(new StringEntity(req.toString(), ContentType.APPLICATION_JSON));
		HttpClientContext ctx = HttpClientContext.create();
		ctx.setAuthCache(authCache);
		HttpResponse resp = client.execute(post, ctx);
		String body = EntityUtils.toString(resp.getEntity(), "UTF-8");
		int status = resp.getStatusLine().getStatusCode();
		if (status != HttpStatus.SC_OK) {
			throw new Exception(operation + ": HTTP " + status + " " + resp.getStatusLine().getReasonPhrase());
		}
		JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
		if (reply.has("error")) {
			throw new Exception(operation + ": " + reply.get("error").getAsString());
		}
		JsonElement result = reply.get("result");
		return (T) gson.fromJson(result, rtype);
	}

	/**
	 * The method of the service interface named by "<fully qualified interface>.<method>".
	 */
	private Method operationMethod(String operation) throws Exception {
		int dot = operation.lastIndexOf('.');
		Class<?> service = Class.forName(operation.substring(0, dot), true, getClass().getClassLoader());
		for (Method m : service.getMethods()) {
			if (m.getName().equals(operation.substring(dot + 1))) {
				return m;
			}
		}
		throw new NoSuchMethodException(operation);
	}
}
