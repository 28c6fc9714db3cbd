// Stand-in for the Indoors library.
package com.customlbs.library;

public class IndoorsException extends Exception {
    public IndoorsException(String message) {
        super(message);
    }
}
