/*
 * Declares the lookup of the coupon matching a user, a speaker and a code.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Coupom;

public interface CoupomRepository {
    Coupom fetchAll(int user, String speaker, String code);
}
