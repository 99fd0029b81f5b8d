/*
 * Mutable holder for an HTTP status, body, request id and message.
 */
package com.evdenor.manager;

class PIOInternalResponse
{
	public int statusCode;

	public String body;

	public String requestId;

	public String message;

	public PIOInternalResponse ()
	{
	}
}
