/*
 * Reads a speaker's score and submits a user's evaluation through SinnapseApi with the stored
 * token. Reading falls back to a Score created from the literal "1" on failure, while submitting
 * falls back to null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AddScorePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.values.Score;

import retrofit.RetrofitError;

public class ProductionScoreRepository implements ScoreRepository {

    @Override
    public Score fetchAll(String speaker){
        Score score;
        try {


            score = SinnapseApi.getServices(false).fetchGetScore(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 25, speaker).getScore();

        } catch (RetrofitError e) {
            score = Score.create("1");
        }
        return score;
    }

    /**
     * The evaluation goes in an AddScorePayload, while user and speaker go as separate arguments,
     * and the Score in the response is returned.
     */
    @Override
    public Score fetchAddScore(int user, String speaker, int evaluation){
       Score score;
       try {

            score = SinnapseApi.getServices(false).fetchAddScore(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), 25, user, speaker, new AddScorePayload(evaluation)).getScore();

        } catch (RetrofitError e) {
           // On failure no score is returned, so the evaluation is not taken as saved.
           score = null;
        }

        return score;
    }
}
