/*
 * Declares no methods; ProductionAskRepository implements it.
 */
package com.obmebex.app.repositories.resources;

public interface AskRepository {
}
