/*
 * Shows the photos stored for one checklist item. The photos are loaded from the local database
 * when the adapter is built and kept in memory as encoded strings. Adding or removing a photo
 * updates the database row, then the in-memory list, then the photo count on the hosting
 * ItemActivity, and finally refreshes the view. Tapping a photo opens it in a dialog at 70% of the
 * screen size. When the item is cancelled, deletion is hidden. The host activity must be an
 * ItemActivity, because it is cast to one.
 */
package br.com.jalveren.servicecenter.v2.activities.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.activities.ItemActivity;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgImagemItemServico;
import br.com.jalveren.servicecenter.v2.utils.ImageUtils;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class FotosItemChecklistAdapter extends BaseAdapter {
    private final ImageUtils imageUtils;
    private final Activity activity;
    private final JalveRenDatabase database;
    private List<CgImagemItemServico> imagens;
    private final Long codigoItem;
    /**
     * True hides every delete button.
     */
    final boolean isCancelado;

    public FotosItemChecklistAdapter(Activity activity, Long codigoItem, boolean cancelado) {
        this.activity = activity;
        this.codigoItem = codigoItem;
        this.isCancelado = cancelado;

        imageUtils = new ImageUtils();
        database = JalveRenDatabase.getInstance(activity.getApplicationContext());

        // Loaded once here. Later adds and removes change this list in place, so the DAO must
        // return a modifiable list. The host's count is set from its size right after.
        imagens = database.cgImagemItemServicoDAO().byCodigoItem(codigoItem);

        ((ItemActivity) activity).adicionarFotos(imagens.size());
    }

    @Override
    public int getCount() {
        return imagens.size();
    }

    @Override
    public Object getItem(int position) {
        return imagens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The stored string is decoded on every call, including calls made while scrolling.
        final Bitmap bitmap = imageUtils.stringToBitmap(imagens.get(position).getImagem());

        // convertView is not reused, so each call inflates a fresh row and attaches new listeners.
        View view = LayoutInflater.from(activity).inflate(R.layout.v2_fotos_item_checklist_adapter, null);

        FloatingActionButton foto_delete_button = (FloatingActionButton) view.findViewById(R.id.foto_delete_button);
        foto_delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Excluir Foto");
                builder.setMessage("Você realmente deseja excluir está foto? \n\nAs fotos excluídas não poderão ser recuperadas!");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Uses the position captured when this row was built.
                        removeImagem(position);
                    }
                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
        if (isCancelado) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout matches the
            // non-cancelled case.
            foto_delete_button.setVisibility(View.INVISIBLE);
        } else {
            foto_delete_button.setVisibility(View.VISIBLE);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.foto_item_image_view);
        imageView.setImageBitmap(bitmap);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the preview in code: a full-size image in a vertical layout, inside a
                // dialog with no title and a transparent background, closed by back or by a tap
                // outside.
                ImageView imageView = new ImageView(activity);
                imageView.setImageBitmap(bitmap);

                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(imageView);

                final Dialog alertDialog = new Dialog(activity);
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);

                alertDialog.addContentView(linearLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                alertDialog.show();

                // The size is applied after show(). With a 1080x1920 screen the dialog becomes
                // 756x1344 pixels.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int width = displaymetrics.widthPixels;
                int height = displaymetrics.heightPixels;

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.width = (int) (width * 0.70f);
                lp.height = (int) (height * 0.70f);
                alertDialog.getWindow().setAttributes(lp);
            }
        });

        return view;
    }

    /**
     * Decodes the file at the given path and stores it through the Bitmap overload.
     */
    public void adicionarImagem(String pathUri) {
        Bitmap bitmap = imageUtils.fileToBitmap(pathUri);
        adicionarImagem(bitmap);
    }

    public void adicionarImagem(Bitmap bitmap) {
        String base64 = imageUtils.bitmapToString(bitmap);
        CgImagemItemServico imagem = new CgImagemItemServico();
        // The id comes from the DAO's nextId before the insert, and it links the photo to this
        // item through codigoItem.
        imagem.setCodigoMobile(database.cgImagemItemServicoDAO().nextId());
        imagem.setCodigoItemMobile(codigoItem);
        imagem.setImagem(base64);

        database.cgImagemItemServicoDAO().insert(imagem);

        // Memory is updated only after the insert, then the host count, then the view refresh, so
        // all three match the database.
        imagens.add(imagem);
        ((ItemActivity) activity).adicionarFotos(imagens.size());
        notifyDataSetChanged();
    }

    public void removeImagem(Integer positionImage) {
        // The row is deleted first. The element is then removed from the list by object, with
        // List.remove(Object), and not by index, before the count and view are updated.
        database.cgImagemItemServicoDAO().delete(imagens.get(positionImage));

        imagens.remove(imagens.get(positionImage));
        ((ItemActivity) activity).adicionarFotos(imagens.size());
        notifyDataSetChanged();
    }
}
