/*
 * Shows a grid of conversion or tool entries for one of three categories, chosen by the "TYPE"
 * argument, and opens AddFileActivity for the tapped entry. newInstance stores the category in the
 * arguments. createContentView binds the GridView, reads the category back, then calls loadItems
 * to fill beans and attach a fresh adapter. The click handler reads beans by grid position, so the
 * order in which entries are added is the order shown on screen.
 */
package com.beltavan.pdfconvert.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.beltavan.pdfconvert.MyApplication;
import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.entity.PdfConvertBean;
import com.beltavan.pdfconvert.ui.activity.AddFileActivity;
import com.beltavan.pdfconvert.ui.base.BaseFragment;

import app.storage.Constants;
import app.ui.adapter.PdfConvertAdapter;

import java.util.ArrayList;
import java.util.List;

public class PdfConvertFragment extends BaseFragment {

	/**
	 * These are the category values stored under "TYPE". For any other value loadItems adds
	 * nothing, which leaves an empty grid.
	 */
	public static int TYPE_PDF=0;
	public static int TYPE_TO_PDF=1;
	public static int TYPE_TOOLS=2;
	@BindView(R.id.gv)
	public GridView gv;

	public PdfConvertAdapter adapter;
	public List<PdfConvertBean> beans=new ArrayList<>();
	public Unbinder unbinder;
	public int type;

	@Override
	public String getPageName() {
		return null;
	}
	@Override
	public void onVisible() {

	}

	@Override
	public void onInvisible() {

	}

	/**
	 * Keeping the type in the arguments bundle means it is restored with the fragment when the
	 * system recreates it.
	 */
	public static PdfConvertFragment newInstance(int type) {//type:TYPE_PDF,TYPE_TO_PDF,TYPE_TOOLS
		PdfConvertFragment fragment = new PdfConvertFragment();
		Bundle args = new Bundle();
		args.putInt("TYPE", type);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main_pb_convert, null);
		unbinder = ButterKnife.bind(this, rootView);
		Bundle bundle=getArguments();
		// getArguments() is null if the fragment was created without newInstance, and this line
		// would then throw.
		type=bundle.getInt("TYPE");
		initViews();
		loadItems();
		return rootView;
	}

	public final void initViews() {

	}

	/**
	 * Each entry holds a label, an icon and a key string. The to-PDF entries also carry a number
	 * that onViewClicked forwards as the "TYPE" extra.
	 */
	public final void loadItems() {
		// the view may be recreated, so start from an empty list
		beans.clear();
		if(type== TYPE_PDF){
			beans.add(new PdfConvertBean("PDF转Word", R.mipmap.pdf2word,"pdf2word"));
			beans.add(new PdfConvertBean("PDF转图片", R.mipmap.pdf2img,"pdf2img"));
			beans.add(new PdfConvertBean("PDF转Excel", R.mipmap.pdf2excel,"pdf2excel"));
			beans.add(new PdfConvertBean("PDF转PPT", R.mipmap.pdf2ppt,"pdf2ppt"));
			beans.add(new PdfConvertBean("PDF转txt", R.mipmap.pdf2txt,"pdf2txt"));

		}else if(type==  TYPE_TO_PDF){
			beans.add(new PdfConvertBean("Word转PDF", R.mipmap.word_2pdf,"word2pdf",1));
			beans.add(new PdfConvertBean("图片转PDF", R.mipmap.img2pdf,"img2pdf",2));
			beans.add(new PdfConvertBean("Excel转PDF", R.mipmap.excel2pdf,"excel2pdf",3));
			beans.add(new PdfConvertBean("PPT转PDF", R.mipmap.ppt_2pdf,"ppt2pdf",4));
			beans.add(new PdfConvertBean("TXT转PDF", R.mipmap.txt_2pdf,"txt2pdf",5));
			beans.add(new PdfConvertBean("CAD转PDF", R.mipmap.icon_home_cad_to_pdf,"",6));

		}else if(type==  TYPE_TOOLS){
			beans.add(new PdfConvertBean("PDF抽取", R.mipmap.pdfextract,"pdfextract"));
			beans.add(new PdfConvertBean("PDF分割", R.mipmap.pdfsplit,"pdfsplit"));
			beans.add(new PdfConvertBean("PDF合并", R.mipmap.pdfmerge,Constants.PDF_MERGE));
			beans.add(new PdfConvertBean("PDF压缩", R.mipmap.pdfcompression,"pdfcompression"));
			beans.add(new PdfConvertBean("PDF解密", R.mipmap.pdfdecrypt,"pdfdecrypt"));
			beans.add(new PdfConvertBean("PDF加密", R.mipmap.pdfencryption,"pdfencryption"));
		}
		// A new adapter is built on every call, over the same beans list.
		adapter = new PdfConvertAdapter(MyApplication.getInstance(), beans,R.layout.grid_item_pdf_convert);
		gv.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}
	/**
	 * Time of the last accepted click in milliseconds. Starting at 0 lets the first click through.
	 */
	public long lastClickTime=0;
	@OnItemClick(R.id.gv)
	public void onViewClicked(View v, int position) {
		// Taps that come within 1000 ms of the last accepted tap are dropped. For example, with
		// the last accepted tap at 5000 ms, a tap at 5600 ms gives 600, which is not over 1000, so
		// it is ignored; a tap at 6100 ms opens the screen.
		if(System.currentTimeMillis()-lastClickTime>1000){
			lastClickTime=System.currentTimeMillis();
			PdfConvertBean pdfConvertBean = beans.get(position);
			Intent intent=new Intent(context, AddFileActivity.class);
			intent.putExtra("CONTENT", pdfConvertBean);
			// Only to-PDF entries pass their own number, 1 to 6 as set in loadItems. The other
			// categories always send 0.
			if(type==  TYPE_TO_PDF){
				intent.putExtra("TYPE", pdfConvertBean.getType());//1=word 2=Image 3=EXCEL 4=PPT 5=TXT 6=CAD
			}else{
				intent.putExtra("TYPE",0);
			}
			startActivity(intent);
		}
	}


}
