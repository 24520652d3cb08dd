/*
 * Holds a survey token; the property name matches the JSON key survey_token directly.
 */
package ir.obverio.models

data class SurveyToken(val survey_token: String)
