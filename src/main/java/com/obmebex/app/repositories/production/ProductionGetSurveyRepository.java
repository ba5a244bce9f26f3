/*
 * Lists available surveys and submits survey answers through SinnapseApi, both via
 * getServices(true) and the stored token. Each call names its action with a literal string passed
 * next to the token. Failures fall back to an empty list or an empty answer string.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SurveyRepository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit.RetrofitError;

public class ProductionGetSurveyRepository implements SurveyRepository {

    /**
     * The user id and the literal "sur-available" go with the token; a RetrofitError leaves an
     * empty list.
     */
    @Override
    public List<Survey> fetchAll(int user){

       List<Survey> surveyList ;

       try {

            surveyList = SinnapseApi.getServices(true).fetchGetSurvey(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "sur-available", user, 25).getSurveyList();
        } catch (RetrofitError e) {
           surveyList = new ArrayList<>();
        }
        return surveyList;
    }

    @Override
    public String fetchSendAnswer(int user , String id,  List<Answer> surveyAnswer){

        // Stays empty unless the request returns, so that is what the caller sees after a
        // RetrofitError.
        String answer = "";


        try{

            // Collects each answer id as a string. For example, answers with ids 4 and 9 become
            // the JSON array ["4","9"], which is sent with the survey id.
            ArrayList<String> arrayList = new ArrayList<String>();

            for(int i = 0; i < surveyAnswer.size(); i++){

                arrayList.add(String.valueOf(surveyAnswer.get(i).id));
            }

            JSONArray jsArray = new JSONArray(arrayList);

            answer = SinnapseApi.getServices(true).fetchSendSurveyAnswer(new UserPrefs_(ObmebexApplication_.getInstance()).token().get(), "sur-answer", user, id, jsArray).getSendAnswer();

        } catch (RetrofitError e) {}

        return answer;

    }
}
