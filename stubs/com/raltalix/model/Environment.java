// Stand-in for com.raltalix.model.Environment of the (obfuscated) push SDK: the server environment.
package com.raltalix.model;

public enum Environment {
    production
}
