package com.brinofen.op.ws.auth;

import java.util.HashMap;

/**
 * Stand-in for the login server's Hessian interface (no registry serves it): one entry point that
 * takes a method name and its parameters and answers with a JSON string.
 */
public interface IUserAuthHandler {

	String execute(String method, HashMap params);
}
