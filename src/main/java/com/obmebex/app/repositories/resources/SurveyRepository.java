/*
 * Lists a user's surveys, and sends that user's answers to one survey, named by its string id,
 * getting a string back.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.List;

public interface SurveyRepository {
    List<Survey> fetchAll(int user);

    String fetchSendAnswer(int user, String id, List<Answer> surveyAnswer);
}
