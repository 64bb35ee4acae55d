package com.normerio.radio.espana.fragment;

import com.normerio.radio.espana.model.TrendRadiosPojo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Tipo de lista para deserializar la respuesta con Gson
class TrendRadiosTypeToken extends TypeToken<List<TrendRadiosPojo>> {
    public TrendRadiosTypeToken() {}
}
