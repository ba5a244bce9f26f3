/*
 * Hands every caller the same ProductionRepositoryFactory, created once when the class loads; the
 * tests reach the login and chat repositories through it.
 */
package com.obmebex.app.repositories;

import com.obmebex.app.repositories.production.ProductionRepositoryFactory;
import com.obmebex.app.repositories.resources.RepositoryFactory;

/**
 * The repositories the app uses.
 */
public class Repository {
    private static final RepositoryFactory FACTORY = new ProductionRepositoryFactory();

    public static RepositoryFactory get() {
        return FACTORY;
    }
}
