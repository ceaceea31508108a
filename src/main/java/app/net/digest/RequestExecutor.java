/*
 * Interface for running a named API call with parameters and setting request headers.
 */
package app.net.digest;

import app.HttpRequestException;

import java.util.List;

public interface RequestExecutor {

	List<?> execute(java.lang.String api, java.lang.Object[] params)
			throws HttpRequestException;

	void setHeader(String key, String value);
}
