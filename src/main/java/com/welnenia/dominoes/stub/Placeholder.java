/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.welnenia.dominoes.stub;

public class Placeholder {
}
