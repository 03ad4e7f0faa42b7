/*
 * Holds the server addresses; SERVICE_URL is composed from REQUEST_URL once, when the object first
 * loads.
 */
package com.generic.sa.data.http

object URL {
    /** The app server; the setting sa.request.url (a system property) points it elsewhere. */
    val REQUEST_URL: String = System.getProperty("sa.request.url") ?: "https://api.gamesite.example/"

    /** The customer service's page. */
    val SERVICE_URL = REQUEST_URL + "service.html"
}
