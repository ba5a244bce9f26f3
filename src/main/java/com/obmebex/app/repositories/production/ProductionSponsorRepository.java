/*
 * Loads sponsors from the remote API through SinnapseApi.getServices(false): a list page of 25 at
 * the given offset, or one sponsor by id. The details call goes through the exhibitor endpoint, so
 * a sponsor comes back as an Exhibitor. Retrofit failures turn into an empty list or null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * A implementation of {@link SponsorRepository} based in real API data.
 */
public class ProductionSponsorRepository implements SponsorRepository {

    @Override
    public List<Exhibitor> fetchAll(int offset) {
        List<Exhibitor> sponsors;
        try {
            sponsors = SinnapseApi.getServices(false)
                    .fetchSponsors(25, offset).getSponsors();
        } catch (RetrofitError error) {
            // A failed request reads the same as a page with no sponsors.
            sponsors = new ArrayList<>();
        }
        return sponsors;
    }

    @Override
    public Exhibitor fetchDetails(long id) {
        Exhibitor exhibitor = null;
        try {
            exhibitor = SinnapseApi.getServices(false)
                    .fetchExhibitorDetails((int) id).getExhibitor();
        } catch (RetrofitError error) {
            // request failed; null is returned
        }
        return exhibitor;
    }
}
