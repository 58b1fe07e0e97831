/*
 * Adapts motivo records for a single-choice dialog. Each row shows the motivo's description, while
 * getItemId returns its codigo, so a selection's id is the motivo code rather than the row
 * position.
 */
package br.com.jalveren.servicecenter.v2.activities.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;

import java.util.ArrayList;
import java.util.List;

public class MotivoArrayAdapter extends ArrayAdapter<String> {
                private List<CgMotivoMobile> objects;

                public MotivoArrayAdapter(Context context, List<CgMotivoMobile> objects) {
                    // The description list is built before super is called and keeps the same
                    // index order as objects, which getItemId depends on.
                    super(context, android.R.layout.select_dialog_singlechoice, convertStringList(objects));
                    this.objects = objects;
                }

                @Override
                public long getItemId(int position) {
                    // The codigo is unboxed to long, so a motivo with a null codigo cannot be
                    // given an id.
                    return objects.get(position).getCodigo();
                }

                private static List<String> convertStringList(List<CgMotivoMobile> objects) {
                    List<String> descricoes = new ArrayList<>();

                    for (CgMotivoMobile CgMotivoMobile : objects) {
                        descricoes.add(CgMotivoMobile.getDescricao());
                    }

                    return descricoes;
                }
            }
