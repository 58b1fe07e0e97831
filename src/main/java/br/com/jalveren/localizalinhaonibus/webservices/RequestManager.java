package br.com.jalveren.localizalinhaonibus.webservices;

/**
 * Type of a field of ProcuraPontoMapa that is never assigned or used.
 */
public class RequestManager {
}
