package com.obmebex.app.api.payloads;

import com.obmebex.app.values.Survey;

import java.util.List;

/**
 * The surveys available to a user.
 */
public class SurveyListPayload {
    private List<Survey> surveys;

    public List<Survey> getSurveyList() {
        return surveys;
    }
}
