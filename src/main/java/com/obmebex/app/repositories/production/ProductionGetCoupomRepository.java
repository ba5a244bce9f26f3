/*
 * Requests a coupon for a user, speaker and code through SinnapseApi with the stored token. When
 * the request fails, it substitutes a coupon built from two empty strings.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.values.Coupom;

import retrofit.RetrofitError;

public class ProductionGetCoupomRepository implements CoupomRepository{

        @Override
    public Coupom fetchAll(int user, String speaker, String code){
        Coupom coupom;
        try {
            coupom = SinnapseApi.getServices(false).fetchGetCode(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),25, user, speaker, code).getCoupom();

        } catch (RetrofitError e) {
            // Failure returns a non-null placeholder instead of null, so callers of fetchAll need
            // no null check.
            coupom = Coupom.create("","");
        }
        return coupom;
    }
}
