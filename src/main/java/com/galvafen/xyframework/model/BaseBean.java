package com.galvafen.xyframework.model;

import java.io.Serializable;

/**
 * Base of the server's response beans; each subclass declares its own data field.
 */
public class BaseBean implements Serializable {
}
