/*
 * Implements AskRepository, which declares no methods, so this class has an empty body.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.repositories.resources.AskRepository;

public class ProductionAskRepository implements AskRepository {
}
