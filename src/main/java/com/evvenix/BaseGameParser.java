package com.evvenix;

/**
 * Base of the game table parsers. A parser drops whatever tables it keeps in memory in resetAll.
 */
public abstract class BaseGameParser {

    /** Clears the tables this parser has loaded, so the next read loads them again. */
    public abstract void resetAll();
}
