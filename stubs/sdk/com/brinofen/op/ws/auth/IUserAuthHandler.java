/*
 * Stand-in for the login server's Hessian service interface IUserAuthHandler
 * (com.brinofen.op.ws.auth), which no registry serves: one call names a method and hands its
 * parameters; the answer is JSON text.
 */
package com.brinofen.op.ws.auth;

import java.util.HashMap;

public interface IUserAuthHandler {

	String execute(String method, HashMap params);
}
