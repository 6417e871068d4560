/*
 * Stand-in for the Newland ME card-reader SDK's Module (com.newland.mtype), which no registry
 * serves: a module of a reader.
 */
package com.newland.mtype;

public interface Module {
}
